/*
 * Serializes a command carrying a text string for a speech test. toByteArray writes the character
 * count as a two-byte big-endian value, then the UCS-2 bytes of the text. It frames the payload
 * through MessageUtility.prepareMessage with the command id, the type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class TextToSpeechTestCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = TextToSpeechTestCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.TEXT_TO_SPEECH_TEST;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private String mText;

	public TextToSpeechTestCommand setText(final String text) {
		mText = text;
		return this;
	}

	public String getText() {
		return mText;
	}

	private int getPayloadLength() {
		int payloadLength = 0;
		// For example, "hello" has 5 characters, so the payload reserves 2 + 6*2 = 14 bytes. A
		// null text fails here.
		payloadLength += 2 + (mText.length() + 1) * 2;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.putShort((short) mText.length());
		try {
			b.put(mText.getBytes("UCS-2"));
		} catch (UnsupportedEncodingException ex) {
			// Besides being logged, the failure is rethrown as IllegalStateException. An
			// unsupported charset therefore produces no message at all, rather than one with
			// zeroed text bytes.
			Log.e(TAG, "", ex);
			throw new IllegalStateException(ex);
		}
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
