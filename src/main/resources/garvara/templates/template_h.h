/*
 * ${apiName}.h: ${moduleName} as SPI master or slave, generated.
 */
#ifndef ${apiName?upper_case}_H
#define ${apiName?upper_case}_H

#include <stdint.h>

<#list initializers as init>
void ${apiName}_${init.name}(void);
</#list>

/* Sends a byte and returns the byte received meanwhile. */
uint8_t ${apiName}_Exchange(uint8_t data);

#endif
