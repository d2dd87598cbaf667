package com.galvimex.beinmaster;

/**
 * The core's application as the tests of the core run it (the app's own subclass lives in the
 * screens' package).
 */
public class CoreTestApplication extends MelsazaApplication {
}
