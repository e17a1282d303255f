package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;

/**
 * This class represents a result received after sending the command.
 *
 */
public class CommandSuccessResult extends CommandResult {
    public static final long serialVersionUID = 1L;

    /**
     * The ID for this access command, as specified in the BladeRunner protocol.
     */
    protected int mBladeRunnerId;

    /**
     * Constructor to create a new CommandResult.
     *
     * @param id internal id of this result
     * @param bladeRunnerId BladeRunner id of the command this result belongs to
     */
    public CommandSuccessResult(int id, int bladeRunnerId) {
        super(id);
        this.mBladeRunnerId = bladeRunnerId;
    }

    /**
     * Returns the id given to the constructor; parse never changes it.
     */
    @Override
    public int getBladeRunnerMessageId() {
        return mBladeRunnerId;
    }

    /**
     * All state comes from the constructor, so the message bytes are ignored, even when empty.
     */
    @Override
    public void parse(final byte[] message) {
        // nothing to parse for a command result
    }
}
