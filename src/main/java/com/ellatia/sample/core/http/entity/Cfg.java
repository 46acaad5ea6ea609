package com.ellatia.sample.core.http.entity;

/**
 * The app's configuration from the server.
 */
public class Cfg {
}
