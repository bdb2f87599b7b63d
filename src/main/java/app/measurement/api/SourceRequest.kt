package app.measurement.api

/** A measurement request; passed as an argument only. */
class SourceRequest
