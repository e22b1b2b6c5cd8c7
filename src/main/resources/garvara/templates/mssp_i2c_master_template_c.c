/*
 * ${apiName}.c: ${moduleName} as I2C master, generated. Clock: ${settings.baudRateFrequency!"-"}.
 */
#include <xc.h>
#include "${apiName}.h"
<#include "initializers.ftl">

static void ${apiName}_Wait(void)
{
    while (!PIR1bits.SSP${instanceNumber}IF)
    {
    }
    PIR1bits.SSP${instanceNumber}IF = 0;
}

void ${apiName}_Start(void)
{
    SSP${instanceNumber}CON2bits.SEN = 1;
    ${apiName}_Wait();
}

bool ${apiName}_Write(uint8_t data)
{
    SSP${instanceNumber}BUF = data;
    ${apiName}_Wait();
    return !SSP${instanceNumber}CON2bits.ACKSTAT;
}

uint8_t ${apiName}_Read(bool ack)
{
    uint8_t data;

    SSP${instanceNumber}CON2bits.RCEN = 1;
    ${apiName}_Wait();
    data = SSP${instanceNumber}BUF;
    SSP${instanceNumber}CON2bits.ACKDT = ack ? 0 : 1;
    SSP${instanceNumber}CON2bits.ACKEN = 1;
    ${apiName}_Wait();
    return data;
}

void ${apiName}_Stop(void)
{
    SSP${instanceNumber}CON2bits.PEN = 1;
    ${apiName}_Wait();
}
