// Stand-in for Fabric API's WorldRenderEvents: the host runs AFTER_ENTITIES, then BEFORE_BLOCK_OUTLINE
// when a block is targeted; a handler that returns false hides the vanilla outline.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3965;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>();
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>();

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(WorldRenderContext context, class_3965 outlineRenderState);
    }
}
