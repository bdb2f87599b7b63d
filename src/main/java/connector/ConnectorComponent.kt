package connector

/** A component that connects to a service. */
interface ConnectorComponent
