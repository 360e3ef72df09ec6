/*
 * Fabric mod entry point whose initializer only writes a greeting line to the shared logger.
 */
package com.selridex.visuals;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelridexVisuals implements ModInitializer {
	public static final String MOD_ID = "selridex-visuals";

	// Logger named after the mod id.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Called by the Fabric loader during mod initialization, as required by ModInitializer.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
