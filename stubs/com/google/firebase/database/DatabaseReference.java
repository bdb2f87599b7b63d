// Stand-in for com.google.firebase.database.DatabaseReference: a path into the in-memory database tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getKey(), database.read(path)));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        database.writeAll(path, update);
        return Tasks.forResult(null);
    }

    static List<String> split(String pathString) {
        List<String> keys = new ArrayList<>();
        // Empty segments are dropped and no key is checked, unlike Firebase, which rejects paths
        // holding characters such as '.', '#', '$', '[' or ']'.
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
