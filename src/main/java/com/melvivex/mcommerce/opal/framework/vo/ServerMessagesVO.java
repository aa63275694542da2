package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.JsonObject;

/**
 * Value object used to store all server messages globally
 */
public class ServerMessagesVO implements IValueObject
{

    /**
     * Stores all the properties sent by the server for later use
     */
    private static ServerMessagesWCSMapper.Payload mProperties;
    /**
     * Stores all the properties in json format sent by the server for later use
     */
    private static JsonObject mRawProperties;
    //To decide whether to send cms call for server messages or not
    private static boolean isCMSCallForMessagesSent;

    /**
     * Gets the properties, creating an empty payload if none is set
     */
    public static ServerMessagesWCSMapper.Payload getProperties()
    {
        // Lazily creates and stores an empty payload, so this never returns null and later calls
        // return the same instance.
        if (mProperties == null)
        {
            mProperties = new ServerMessagesWCSMapper.Payload();
        }
        return mProperties;
    }

    /**
     * Gets the properties in json format, creating an empty object if none is set
     */
    public static JsonObject getRawJsonProperties()
    {
        if (mRawProperties == null)
        {
            mRawProperties = new JsonObject();
        }
        return mRawProperties;
    }

    /**
     * False until set. It is static, so every caller in the process shares it.
     */
    public static boolean isCMSCallForMessagesSent()
    {
        return isCMSCallForMessagesSent;
    }

    public static void setIsCMSCallForMessagesSent(boolean isCMSCallForMessagesSent)
    {
        ServerMessagesVO.isCMSCallForMessagesSent = isCMSCallForMessagesSent;
    }

    /**
     * Sets the properties
     */
    public static void setProperties(ServerMessagesWCSMapper.Payload properties)
    {
        // Passing null is allowed; the next getProperties call then creates a fresh empty payload.
        mProperties = properties;
    }

    /**
     * Sets the properties in json format
     */
    public static void setRawJsonProperties(JsonObject rawProperties)
    {
        // Null is allowed; the next read replaces it with an empty JsonObject.
        mRawProperties = rawProperties;
    }
}
