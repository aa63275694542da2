package app.injection

/**
 * Names of the Retrofit chains the account modules qualify with @Named: the MSP chain built in
 * NetworkModule and the app's shared Retrofit the account services are created on.
 */
object Constants {
    const val MSP_RETROFIT = "msp_retrofit"
    const val QUALIFIER_OPAL_RETROFIT = "opal_retrofit"
}
