/*
 * Writes command bytes to an output stream on a background thread; writeBytes blocks its caller
 * until the write and flush complete or fail.
 */
package com.hf.hfcontrol.command;

import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过 wifi Socket 发送命令
 * 写入在后台线程完成（主线程不能访问网络），调用方等待写入结果。
 */
public class WifiCommand {

    /**
     * Shared by all instances, so writes from any caller run one at a time, in the order they were
     * submitted.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private final OutputStream outputStream;

    public WifiCommand(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * 写入并刷新命令
     *
     * @param bytes 命令
     * @throws ExcuteCommandException 写入失败
     */
    public void writeBytes(final byte[] bytes) throws ExcuteCommandException {
        try {
            WRITER.submit(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    outputStream.write(bytes);
                    outputStream.flush();
                    return null;
                }
            }).get();
        } catch (Exception e) {
            // Both the ExecutionException of a failed write and an interrupted wait end up here,
            // with the original kept as the cause.
            throw new ExcuteCommandException("write failed", e);
        }
    }
}
