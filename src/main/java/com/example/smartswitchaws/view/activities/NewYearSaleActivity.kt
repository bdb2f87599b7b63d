package com.example.smartswitchaws.view.activities

/**
 * The sale offer opened from Settings: the common sale paywall.
 */
class NewYearSaleActivity : CommonSaleActivity()
