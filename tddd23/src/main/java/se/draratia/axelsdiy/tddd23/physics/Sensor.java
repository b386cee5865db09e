package se.draratia.axelsdiy.tddd23.physics;

public class Sensor {
    /**
     * Static, so ids are unique across all sensors in one run: 0, 1, 2 and so on.
     */
    private static int idCounter = 0; //next free sensor id
    private int id; //stored as user data on the sensor fixture
    private int contacts = 0; //number of objects touching the sensor

    public Sensor(){
        id = idCounter++;
    }
    public int getId() {
        return id;
    }
    public void increment(){
        contacts++;
    }
    public void decrement(){
        // Clamped at 0 so an extra end contact cannot push the count negative.
        if(contacts > 0){
            contacts--;
        }
    }
    //true as long as anything is touching the sensor
    public boolean activated(){
        return contacts > 0;
    }
}
