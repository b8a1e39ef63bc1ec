/*
 * Checked exception that pairs a message with the cause of a failed command.
 */
package com.hf.hfcontrol.command;

/**
 * 命令执行失败
 */
public class ExcuteCommandException extends Exception {

    public ExcuteCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
