/*
 * Decodes a metadata message from a connected transport into four integer lists: supported
 * commands, settings and events, and eligible neighbor ports. The byte-array constructor creates
 * the lists, assigns a random internal id and then hands the bytes to parse, which appends to
 * those lists. The getters return the same list objects. The no-argument constructor creates no
 * lists, so the setters must supply them before parse or the getters are used. The message type is
 * fixed and the message id is always -1.
 */
package com.brimelin.jalbebex.library.protocol.negotiation;

import com.brimelin.jalbebex.library.ByteStreamHelper;
import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.model.network.BladeRunnerRoute;
import com.brimelin.jalbebex.library.protocol.BluetoothDeviceHelper;
import com.brimelin.jalbebex.library.protocol.IncomingMessage;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Metadata of a connected transport: the supported commands, settings and events
 * and the eligible neighbor ports.
 */
public class MetaDataIncomingMessage extends BluetoothDeviceHelper implements IncomingMessage {
    private static final long serialVersionUID = 1L;
    public static final String TAG = MetaDataIncomingMessage.class.getSimpleName();
    /**
     * Each list keeps values in the order they were read from the message; the getters and setters
     * hand over the list objects themselves, not copies.
     */
    List<Integer> supportedCommands;
    List<Integer> supportedSettings;
    List<Integer> supportedEvents;
    List<Integer> eligiblePorts;


    private BladeRunnerRoute mRoute;
    private int mInternalId;

    @Override
    public void setRoute(BladeRunnerRoute route) {
        this.mRoute = route;
    }
    
    @Override
    public BladeRunnerRoute getRoute() {
        return this.mRoute;
    }

    /**
     * This message has no enum value, so -1 is used.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return -1;
    }
    
    @Override
    public int getInternalId() {
        return mInternalId;
    }
    
    @Override
    public void setInternalId(int id) {
        mInternalId = id;
    }

	public MetaDataIncomingMessage(byte[] message) {
		super();
		// The id is a random value from 0 up to Integer.MAX_VALUE, so two messages can share an id
		// by chance.
		mInternalId = new Double(Math.random()*Integer.MAX_VALUE).intValue();
		supportedCommands = new LinkedList<Integer>();
		supportedSettings = new LinkedList<Integer>();
		supportedEvents = new LinkedList<Integer>();
		eligiblePorts = new LinkedList<Integer>();
		// This must run after the four lists are created, because parse appends to them.
		parse(message);
	}
	
    public MetaDataIncomingMessage() {
	}

    public List<Integer> getSupportedSettings() {
        return supportedSettings;
    }

    public List<Integer> getSupportedCommands() {
        return supportedCommands;
    }

    public List<Integer> getSupportedEvents() {
        return supportedEvents;
    }

    public List<Integer> getEligiblePorts() {
        return eligiblePorts;
    }

    public void setSupportedSettings(List<Integer> list)
    {
        this.supportedSettings = list;
    }

    public void setSupportedCommands(List<Integer> list)
    {
        this.supportedCommands = list;
    }

    public void setSupportedEvents(List<Integer> list)
    {
        this.supportedEvents = list;
    }

    public void setEligiblePorts(List<Integer> list)
    {
        this.eligiblePorts = list;
    }



    @Override
    public int getType() {
        return MessageType.METADATA_TYPE.type;
    }
    
	@Override
    public void parse(byte[] message) {
		// skip the 6 header bytes preceding the metadata content
		int start = 6;
		// Copying from offset 6 makes the buffer start at the first count. A message shorter than
		// 6 bytes makes copyOfRange throw IllegalArgumentException.
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(message,start, message.length));
		// Each section is a 16-bit count followed by that many entries, read in the fixed order
		// commands, settings, events, ports. For example, a count of 2 here consumes the next two
		// 16-bit values as command codes before the settings count is read.
		int CL = ByteStreamHelper.getUnsignedShort(bb);
		Log.d(TAG, "CL: " + CL);
		for(int i = 0; i<CL; i++){
			int command = ByteStreamHelper.getUnsignedShort(bb);
			// Values are appended, so parsing into the same instance twice leaves entries from
			// both messages.
			supportedCommands.add(command);
			Log.d(TAG, "Supported command: " + String.format("0x%04X", (0xFFFF & command)));

		}
		int SL = ByteStreamHelper.getUnsignedShort(bb);
		Log.d(TAG, "SL: " + SL);
		for(int i = 0; i<SL; i++){
			int setting = ByteStreamHelper.getUnsignedShort(bb);
			supportedSettings.add(setting);
			Log.d(TAG, "Supported setting: " + String.format("0x%04X", (0xFFFF & setting)));

		}
		int EL = ByteStreamHelper.getUnsignedShort(bb);
		Log.d(TAG, "EL: " + EL);
		for(int i = 0; i<EL; i++){
			int event = ByteStreamHelper.getUnsignedShort(bb);
			supportedEvents.add(event);
			Log.d(TAG, "Supported event: " + String.format("0x%04X", (0xFFFF & event)));
		}
		int ENL = ByteStreamHelper.getUnsignedShort(bb);
		Log.d(TAG, "ENL: " + ENL);

		// Ports differ from the other sections: the count is 16 bits but each entry is a single
		// unsigned byte, so a count of 3 consumes only three bytes.
		for(int i = 0; i<ENL; i++){
			int neighbor = ByteStreamHelper.getUnsignedByte(bb);
			eligiblePorts.add(neighbor);
			// Four hex digits are printed even though the value fits in one byte; for example,
			// port 3 logs as 0x0003.
			Log.d(TAG, "Eligible neighbor: " + String.format("0x%04X", (0xFFFF & neighbor)));

		}
		Log.d(TAG,"CL: "+CL +" SL: "+SL+" EL: "+EL+"ENL: "+ENL);

    }

	

}
