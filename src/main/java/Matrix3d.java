/**
 * Builds transform matrices from a position, an angle and an optional size. Model-to-world and
 * view-to-world each reset the matrix, scale, rotate about X, then Y, then Z, and then translate.
 * World-to-view undoes this in reverse order: it translates by the negated position, then rotates
 * by the negated Z, Y and X angles. The order of steps matters because the transforms don't
 * commute.
 */
public class Matrix3d extends BasicMatrix3d {
    public void setMcs2WcsHenkan(Point3d pos, Angle3d angle, Point3d size) {
	//固有座標系から世界座標系への変換
	//位置、角度、大きさを与える
	initMatrix();
	setHenkanSize(size.x, size.y, size.z);
	setHenkanAngleX(angle.x);
	setHenkanAngleY(angle.y);
	setHenkanAngleZ(angle.z);
	setHenkanPos(pos.x, pos.y, pos.z);
    }
    public void setMcs2WcsHenkan(Point3d pos, Angle3d angle) {
	//位置、角度を与える
	initMatrix();
	setHenkanAngleX(angle.x);
	setHenkanAngleY(angle.y);
	setHenkanAngleZ(angle.z);
	setHenkanPos(pos.x, pos.y, pos.z);
    }
    public void setWcs2VcsHenkan(Point3d pos, Angle3d angle) {
	//世界座標系から視覚座標系への変換
	//位置と視線角度を与える
	initMatrix();
	setHenkanPos(-pos.x, -pos.y, -pos.z);
	setHenkanAngleZ(-angle.z);
	setHenkanAngleY(-angle.y);
	setHenkanAngleX(-angle.x);
    }
    public void setVcs2WcsHenkan(Point3d pos, Angle3d angle) {
	//視覚座標系から世界座標系への変換
	//位置と視線角度を与える
	initMatrix();
	setHenkanAngleX(angle.x);
	setHenkanAngleY(angle.y);
	setHenkanAngleZ(angle.z);
	setHenkanPos(pos.x, pos.y, pos.z);    
    }
}
