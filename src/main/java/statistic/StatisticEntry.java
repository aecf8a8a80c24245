package statistic;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One statistic event as it is kept until uploaded (table statistic_entry): the event's JSON
 * (data), its kind (priority: 1 exposure, 16 advertisement, 4096 page, 65536 launch), whether it
 * goes out at once (immediate) and when it was stored (createTime). The beans build one in
 * toRequest; app.runner.TaskRunner kind 13 stores it.
 */
@Entity(tableName = "statistic_entry")
public class StatisticEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "entry_id")
    public long entryId;

    @ColumnInfo(name = "entry_data")
    public String data;

    @ColumnInfo(name = "entry_priority")
    public int priority;

    @ColumnInfo(name = "entry_immediate")
    public Boolean immediate = Boolean.FALSE;

    @ColumnInfo(name = "entry_create_time")
    public long createTime;
}
