// Stand-in for MultiType 2.x (me.drakeet.multitype.Items): the list of mixed items a MultiTypeAdapter shows.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
    public Items() {
        super();
    }
}
