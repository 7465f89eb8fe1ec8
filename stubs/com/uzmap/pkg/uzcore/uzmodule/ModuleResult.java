package com.uzmap.pkg.uzcore.uzmodule;

/** Stand-in for the host engine's answer of a _sync method. */
public class ModuleResult {
	private final Object value;

	public ModuleResult(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
