package com.belrivia.example;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the calls file given with -Dcalls=FILE on the example host. A line
 * "Module.method {json}" calls that module's jsmethod_method, "wait N" lets N seconds pass,
 * "back" presses back on the front dialog; # starts a comment. At the end it prints the window's
 * views and draws it to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		for (String line : Files.readAllLines(new File(System.getProperty("calls", "example/calls.txt")).toPath())) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// At most two parts, so the JSON after the name keeps its inner spaces.
			String[] parts = line.split("\\s+", 2);
			if (parts[0].equals("wait")) {
				host.waitSeconds(Double.parseDouble(parts[1]));
			} else if (parts[0].equals("back")) {
				host.back();
			} else {
				// The module is the text before the first dot and the method is everything after
				// it, so "A.b.c" calls method "b.c" on A.
				int dot = parts[0].indexOf('.');
				// A call line without params passes "{}", so the method gets an empty object
				// rather than none.
				host.call(parts[0].substring(0, dot), parts[0].substring(dot + 1), parts.length > 1 ? parts[1] : "{}");
			}
		}
		System.out.println("window:\n" + host.views());
		host.draw(new File("target/example.png"));
		System.out.println("drawn: target/example.png");
	}
}
