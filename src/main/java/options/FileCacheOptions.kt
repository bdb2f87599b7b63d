package options

/** Options handed over together with a file cache. */
class FileCacheOptions
