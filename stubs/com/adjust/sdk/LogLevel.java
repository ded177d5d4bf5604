// Stand-in for the Adjust SDK (no server here): it logs what it is given, and reports to the
// attribution listener, once a start, the organic attribution of an install no ad click led to.
package com.adjust.sdk;

public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }
