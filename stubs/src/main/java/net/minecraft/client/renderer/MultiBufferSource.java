// Stand-in for Minecraft's MultiBufferSource: nothing is drawn here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {}
    }
}
