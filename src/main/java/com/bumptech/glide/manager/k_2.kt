package com.bumptech.glide.manager

/** Hands out request managers per lifecycle; passed on as a constructor argument only. */
class k_2
