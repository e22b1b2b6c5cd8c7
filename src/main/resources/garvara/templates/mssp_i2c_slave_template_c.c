/*
 * ${apiName}.c: ${moduleName} as I2C slave, generated.
 */
#include <xc.h>
#include "${apiName}.h"

static volatile uint8_t ${apiName}_received;
static volatile uint8_t ${apiName}_response;
<#include "initializers.ftl">

void ${apiName}_SetResponse(uint8_t data)
{
    ${apiName}_response = data;
}

uint8_t ${apiName}_Received(void)
{
    return ${apiName}_received;
}

void ${apiName}_ISR(void)
{
    uint8_t data = SSP${instanceNumber}BUF;

    PIR1bits.SSP${instanceNumber}IF = 0;
    if (!SSP${instanceNumber}STATbits.D_nA)
    {
        /* the master called ${apiName?upper_case}_ADDRESS; answer a read */
        if (SSP${instanceNumber}STATbits.R_nW)
        {
            SSP${instanceNumber}BUF = ${apiName}_response;
        }
    }
    else if (!SSP${instanceNumber}STATbits.R_nW)
    {
        ${apiName}_received = data;
    }
    SSP${instanceNumber}CON1bits.CKP = 1;
}
