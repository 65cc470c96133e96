/*
 * Client entrypoint: onInitializeClient registers nothing, so all behaviour comes from the common
 * initializer.
 */
package elvera.region_discovery.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Region_discoveryClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
