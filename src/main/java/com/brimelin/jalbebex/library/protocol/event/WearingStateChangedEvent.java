package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container class for the get message 'Wearing State Changed'.
 *
 * Wearing State Changed (Headset Worn) is sent by the headset to the software application when the MEMS sensor is enabled and a change in wearing state has been detected.
 * If the “Wearing Sensor Redirection to PC” has been disabled by the headset, this message is sent to the software.
 * <br/><br/>application when the headset is powered on or Host moves into a different dock when the headset is docked.
 */
public class WearingStateChangedEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String TAG = WearingStateChangedEvent.class.getSimpleName();

    public static final EventEnum MESSAGE_ID = EventEnum.WEARING_STATE_CHANGED;

    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * True &#8211; if worn<br/><br/>
     * False &#8211; if not worn.
     */
    private Boolean mWorn;

    /**
     * Sets the true &#8211; if worn. <br/><br/>
     * True &#8211; if worn<br/><br/>
     * False &#8211; if not worn. <br/><br/>
     */
    public WearingStateChangedEvent setWorn(Boolean worn) {
        // Returns this for chaining. Null is accepted, and the getter then returns null.
        this.mWorn = worn;
        return this;
    }

    /**
     * @return True &#8211; if worn<br/><br/>
     * False &#8211; if not worn.
     */
    public Boolean getWorn() {
        return mWorn;
    }

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    /**
     * Convenience constructor for auto parsing a message.
     * @see {@link WearingStateChangedEvent#parse(byte[])}
     */
    public WearingStateChangedEvent(byte[] message) {
        // Parsing runs during construction, so a message of 8 bytes or fewer throws here.
        parse(message);
    }

    public WearingStateChangedEvent() {
        // The no-argument form leaves the worn state null until set or parsed.
        super();
    }

    @Override
    public void parse(byte[] message) {
        // Decoding starts at offset 8. Only the single state byte that follows is read.
        int start = 8;

        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

        // The state byte is converted by MessageUtility.byteToBoolean. Its result becomes the worn
        // flag.
        mWorn = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
