package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that represents a command to the image processor with its value
 */

public class ImageProcessorMessage {
    public enum Command {
        PREVIEW, TAKE, QR_CODE_MODE, COLOR_MODE, FILTER_MODE
    }

    private Command command;
    private Object value;

    public ImageProcessorMessage(Command command, Object value) {
        this.command = command;
        this.value = value;
    }

    public Command getCommand() {
        return command;
    }

    public Object getValue() {
        return value;
    }
}
