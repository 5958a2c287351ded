// Stand-in for the app framework's messenger behind bridge.PlatformChannel: it keeps each method call
// sent over a channel for the framework's side to read.
package channelhost;

import bridge.PlatformChannel;

import java.util.ArrayList;
import java.util.List;

public final class RecordingMessenger implements PlatformChannel.Messenger {
    public record Call(String channel, String method, Object arguments, PlatformChannel.Result result) {}

    public final List<Call> calls = new ArrayList<>();

    @Override
    public void send(String channel, String method, Object arguments, PlatformChannel.Result result) {
        calls.add(new Call(channel, method, arguments, result));
    }
}
