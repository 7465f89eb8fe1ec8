package com.uzmap.pkg.uzcore.uzmodule;

/** Stand-in for the host engine's app description handed to application delegates. */
public class AppInfo {
}
