/*
 * ${apiName}.c: ${moduleName} as SPI master or slave, generated.
 */
#include <xc.h>
#include "${apiName}.h"
<#list initializers as init>

<#if init.comment?has_content>
/* ${init.comment} */
</#if>
void ${apiName}_${init.name}(void)
{
<#list init.registers as reg>
    ${reg.name} = ${reg.value};
</#list>
<#if useInterrupt>
    PIR1bits.SSP${instanceNumber}IF = 0;
    PIE1bits.SSP${instanceNumber}IE = 1;
</#if>
}
</#list>

uint8_t ${apiName}_Exchange(uint8_t data)
{
    SSP${instanceNumber}BUF = data;
    while (!SSP${instanceNumber}STATbits.BF)
    {
    }
    return SSP${instanceNumber}BUF;
}
