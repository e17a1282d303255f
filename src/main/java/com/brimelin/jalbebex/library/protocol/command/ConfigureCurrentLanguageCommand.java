/*
 * Encodes a command that sets the current language as a two-byte big-endian code taken from
 * mLanguageId. MessageUtility.prepareMessage frames it with the message ID, perform-command type
 * and inherited route. Callers pass a LanguageId value through setLanguageId before toByteArray.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureCurrentLanguageCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureCurrentLanguageCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_CURRENT_LANGUAGE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	/**
	 * Codes for setLanguageId. Each fits in 16 bits; for example, LanguageIdEnglishUS (0x0409) is
	 * sent as byte 0x04 followed by byte 0x09.
	 */
	public enum LanguageId {
		LanguageIdEnglishUS(0x0409), 
		LanguageIdEnglishUK(0x0809), 
		LanguageIdJapanese(0x0411), 
		LanguageIdPortugueseBrazil(0x0416),
		LanguageIdPortuguesePortugal(0x0816), 
		LanguageIdFrenchFrance(0x040C), 
		LanguageIdSpanishMexico(0x080a);
		
		int value;
		private LanguageId(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	private Integer mLanguageId;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * LanguageId is one of ConfigureCurrentLanguageCommand.LanguageId
	 */
	public ConfigureCurrentLanguageCommand setLanguageId(Integer languageId) {
		this.mLanguageId  = languageId;
		return this;
	}

	public Integer getLanguageId() {
		return mLanguageId;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(2);
		// ByteBuffer defaults to big-endian, so the high byte goes first. A null ID throws
		// NullPointerException here, and larger values keep only their low 16 bits.
		buffer.putShort(mLanguageId.shortValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
