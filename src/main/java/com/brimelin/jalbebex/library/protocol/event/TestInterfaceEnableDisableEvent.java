/*
 * Carries one Boolean flag for the test-interface enable/disable event. parse reads a single byte
 * at offset 8 and converts it with MessageUtility.byteToBoolean. The byte-array constructor runs
 * parse, and the empty constructor leaves the flag null until setTestInterfaceEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.event;

import com.brimelin.jalbebex.library.protocol.Event;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TestInterfaceEnableDisableEvent extends Event
{
    /**
     * Class Fields
     */
    private static final long serialVersionUID = 1L;
    public static final String TAG = TestInterfaceEnableDisableEvent.class.getSimpleName();
    public static final EventEnum MESSAGE_ID = EventEnum.TEST_INTERFACE_ENABLE_DISABLE;
    public static final MessageType MESSAGE_TYPE = MessageType.EVENT_TYPE;

    /**
     * Variables
     */
    private Boolean mTestInterfaceEnable;

    /**
     * Returns this so calls can be chained, and a null argument is stored as is.
     */
    public TestInterfaceEnableDisableEvent setTestInterfaceEnable(Boolean testInterfaceEnable)
    {
        mTestInterfaceEnable = testInterfaceEnable;
        return this;
    }

    public Boolean getTestInterfaceEnable()
    {
        return mTestInterfaceEnable;
    }

    @Override
    public int getBladeRunnerMessageId()
    {
        return MESSAGE_ID.id;
    }

    public TestInterfaceEnableDisableEvent(byte[] message)
    {
        parse(message);
    }

    public TestInterfaceEnableDisableEvent()
    {
    }

    @Override
    public void parse(byte[] message)
    {
        int start = 8;
        // A message of exactly 8 bytes leaves nothing to read, so get throws
        // BufferUnderflowException, while a shorter one makes copyOfRange throw
        // IllegalArgumentException. Any bytes after the first one are ignored.
        ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));
        this.mTestInterfaceEnable = MessageUtility.byteToBoolean(byteBuffer.get());
    }
}
