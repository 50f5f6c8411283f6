// Stand-in for the game's channel access: the one sound thread and the channels' handles.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.concurrent.*;
import java.util.function.Consumer;

public class ChannelAccess {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        var t = new Thread(task, "Sound");
        t.setDaemon(true);
        return t;
    });

    <T> T call(Callable<T> task) {
        try { return thread.submit(task).get(); } catch (InterruptedException | ExecutionException e) { throw new IllegalStateException(e); }
    }

    public class ChannelHandle {
        final Channel channel;
        private boolean stopped;

        ChannelHandle(Channel channel) { this.channel = channel; }

        public void execute(Consumer<Channel> task) { if (!stopped) thread.execute(() -> task.accept(channel)); }
        public boolean isStopped() { return stopped; }

        boolean release() {
            execute(Channel::destroy);
            // Returns true so that tick's removeIf can use it; the game's release returns nothing.
            return stopped = true;
        }
    }
}
