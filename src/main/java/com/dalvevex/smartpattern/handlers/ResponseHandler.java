/*
 * Base for reply handlers: processData stores the reply bytes in data and then runs the subclass's
 * process on them.
 */
package com.dalvevex.smartpattern.handlers;

public abstract class ResponseHandler
{
    public ResponseHandler(byte[] _data)
    {
        data = _data;
    }

    public byte[] processData(byte[] _data)
    {
        data = _data;
        return process();
    }

    public abstract byte[] process();

    byte[] data;
}
