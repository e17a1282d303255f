/*
 * Serialises an application action request from three fields: an application ID, an action code
 * and an operating-data blob. The ID and code are plain Integers whose known values the nested
 * enums list through getValue(). toByteArray writes three big-endian shorts and then the data, and
 * MessageUtility.prepareMessage adds framing with this command's ID, type and route. All three
 * fields must be set first, because unboxing null or reading the length of a null array throws.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class PerformApplicationActionCommand extends Command {
    private final static long serialVersionUID = 1L;
    public static final String TAG = PerformApplicationActionCommand.class.getSimpleName();
    public static final CommandEnum MESSAGE_ID = CommandEnum.PERFORM_APPLICATION_ACTION;
    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
    /**
     * Action codes are numbered per application, so values repeat. AudioPromptCanned,
     * HapticPromptCanned, DialogAlert and LockConfig are all 0. A number therefore has meaning
     * only alongside an ApplicationID and cannot be mapped back to a single constant.
     */
    public enum Action {
        AudioPromptCanned(0), AudioPromptTTS(1), AudioPromptWav(2),
        HapticPromptCanned(0), HapticPromptCustom(1),
        DialogAlert(0), DialogYesNo(1), DialogEnterOneNumber(2), DialogChooseOne(3), DialogChooseMulti(4),
        LockConfig(0),
        PowerControl(0x40), StartPhotoCapture(0x41), StopPhotoCapture(0x42), StartVideoCapture(0x43),
        StopVideoCapture(0x44);
        int value;
        Action(int value) { this.value = value; }

        public int getValue() {
            return value;
        }
    }
    /**
     * ApplicationID_Camera is 0xCA00, which is above Short.MAX_VALUE. The (short) cast in
     * toByteArray turns it into -13824, yet the two bytes written are still 0xCA 0x00.
     */
    public enum ApplicationID {
        ApplicationID_AudioPrompt(0), ApplicationID_HapticPrompt(1), ApplicationID_Dialog(2), ApplicationID_Lock(3),
        ApplicationID_Camera(0xCA00);
        int value;
        ApplicationID(int value) { this.value = value; }

        public int getValue() {
            return value;
        }
    }
    private Integer mApplicationID;
    private Integer mAction;
    private byte[] mOperatingData;

    public int getBladeRunnerMessageId(){
        return MESSAGE_ID.id;
    }

    public PerformApplicationActionCommand setApplicationID(Integer pApplicationID){
        mApplicationID = pApplicationID;
        return this;
    }

    public Integer getApplicationID(){
        return mApplicationID;
    }

    public PerformApplicationActionCommand setAction(Integer pAction){
        mAction = pAction;
        return this;
    }

    public Integer getAction(){
        return mAction;
    }

    public PerformApplicationActionCommand setOperatingData(byte[] pOperatingData){
        mOperatingData = pOperatingData;
        return this;
    }

    public byte[] getOperatingData(){
        return mOperatingData;
    }

    public HashSet<String> getIdentifier(){
        return null;
    }

    @Override
    public byte[] toByteArray(){
        // Six fixed bytes (application, action, length) come before the data, so an empty array
        // yields a 6-byte payload.
        ByteBuffer lBuffer = ByteBuffer.allocate( 2 + 2 + 2 + mOperatingData.length );
        
        lBuffer.putShort((short) (int) mApplicationID);
        lBuffer.putShort((short) (int) mAction);
        // The length is cut to 16 bits, so the operating data must stay within 65535 bytes for the
        // field to match.
        lBuffer.putShort((short)(mOperatingData.length));
        
        for(byte b : mOperatingData){
            lBuffer.put((byte)b);
        }

        
        byte[] lMessage = MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, lBuffer.array(), mRoute);
        
        return lMessage;
    }

}
