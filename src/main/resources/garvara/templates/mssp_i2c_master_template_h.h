/*
 * ${apiName}.h: ${moduleName} as I2C master, generated.
 */
#ifndef ${apiName?upper_case}_H
#define ${apiName?upper_case}_H

#include <stdbool.h>
#include <stdint.h>

<#list initializers as init>
void ${apiName}_${init.name}(void);
</#list>

void ${apiName}_Start(void);
/* Sends a byte (an address or data); true when the slave acknowledged it. */
bool ${apiName}_Write(uint8_t data);
/* Reads a byte and acknowledges it when more are wanted. */
uint8_t ${apiName}_Read(bool ack);
void ${apiName}_Stop(void);

#endif
