// Stand-in for KJFrame's @Id annotation: marks the entity field KJDB stores as the table's
// INTEGER PRIMARY KEY AUTOINCREMENT column.
package org.kymjs.kjframe.database.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
