/*
 * Holds a name and a Boolean enabled flag. The constructor sets both, and nothing changes them
 * afterwards because the class has getters but no setters.
 */
package com.galtatix.wabi.virtual_number.application;

public class Environment
{

    private String name;
    private Boolean enabled;

    public Environment(String name, Boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName()
    {
        return name;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }
}
