package com.example.smartswitchaws.util

/** Hands out request managers per lifecycle; passed on as a constructor argument only. */
class RequestManagerRetriever
