/*
 * Wraps a string-to-object map with chainable puts and a two-argument iteration callback, used to
 * gather request parameters before they are serialized.
 */
package com.renrevel.utils.data;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap
{
    public interface EntryConsumer
    {
        void accept(String key, Object value);
    }

    private Map<String, Object> map;

    public Map<String, Object> getMap()
    {
        return map;
    }

    public ParamMap()
    {
        // The default backing map is a HashMap, so forEach visits entries in no set order.
        this(new HashMap<>());
    }

    public ParamMap(Map<String, Object> map)
    {
        // The given map is kept, not copied, so later puts also change the caller's map.
        this.map = map;
    }

    public void forEach(EntryConsumer action)
    {
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public ParamMap put(String key, Object value)
    {
        map.put(key, value);
        // Returning this allows chained calls such as put("a", 1).put("b", 2).
        return this;
    }

}
