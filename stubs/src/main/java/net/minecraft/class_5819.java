// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {

	public long method_43055() {
		return nextLong();
	}
}
