<#-- The init functions that the three C templates share: one per initializer, writing every
     register, and enabling the interrupt when the mode uses it. -->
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
