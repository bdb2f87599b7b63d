package com.example.smartswitchaws.view.activities

/** The premium screen under its other name: one screen, PremiumScreenLatest. */
typealias PremiumScreen2 = PremiumScreenLatest
