// Stand-in for the Adjust SDK (no server here, so no attribution comes): it logs what it is given.
package com.adjust.sdk;

public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }
