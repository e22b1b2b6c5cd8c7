/*
 * ${apiName}.h: ${moduleName} as I2C slave, generated.
 */
#ifndef ${apiName?upper_case}_H
#define ${apiName?upper_case}_H

#include <stdint.h>

#define ${apiName?upper_case}_ADDRESS ${settings.slaveAddress!"0x0"}
#define ${apiName?upper_case}_ADDRESS_MASK ${settings.slaveAddressMask!"0x0"}

<#list initializers as init>
void ${apiName}_${init.name}(void);
</#list>

/* The byte answered to the master's next read. */
void ${apiName}_SetResponse(uint8_t data);
/* The last byte the master wrote. */
uint8_t ${apiName}_Received(void);
/* Call from the interrupt routine when SSP${instanceNumber}IF is set. */
void ${apiName}_ISR(void);

#endif
