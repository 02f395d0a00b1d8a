/*
 * Orders directories before regular files. Otherwise, including two directories or two files, it
 * compares names case-sensitively.
 */
package app.download.list;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator<T>  implements Comparator<File> {

    public final static FileNameComparator INSTANCE=new FileNameComparator();

    @Override
    public int compare(File o1, File o2) {
        if (o1.isDirectory()) {
            if (o2.isFile()) return -1;
        }
        if (o1.isFile()) {
            if (o2.isDirectory()) return 1;
        }
        return o1.getName().compareTo(o2.getName());
    }

}
