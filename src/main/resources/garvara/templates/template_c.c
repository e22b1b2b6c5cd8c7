/*
 * ${apiName}.c: ${moduleName} as SPI master or slave, generated.
 */
#include <xc.h>
#include "${apiName}.h"
<#include "initializers.ftl">

uint8_t ${apiName}_Exchange(uint8_t data)
{
    SSP${instanceNumber}BUF = data;
    while (!SSP${instanceNumber}STATbits.BF)
    {
    }
    return SSP${instanceNumber}BUF;
}
