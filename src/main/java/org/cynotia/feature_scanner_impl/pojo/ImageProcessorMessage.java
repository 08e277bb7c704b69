package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that represents a command to the image processor with its value
 */

public class ImageProcessorMessage {
    public enum Command {
        PREVIEW, TAKE, QR_CODE_MODE, COLOR_MODE, FILTER_MODE
    }

    private Command command;
    private Object obj;

    public ImageProcessorMessage(Command command, Object obj) {
        this.command = command;
        this.obj = obj;
    }

    public Command getCommand() {
        return command;
    }

    public Object getObj() {
        return obj;
    }
}
