// Stand-in for Minecraft's Chunk (class_2791): the structures starting in it and those reaching into it.
package net.minecraft;

import java.util.Map;

public record class_2791(Map<class_3195, class_3449> method_12016, Map<class_3195, ?> method_12179) {
}
