#!/bin/bash
# Fetches the AARs listed in aars.txt, unpacks their classes into target/classes and links their
# resources with Debian's aapt into target/res.apk and the libraries' R classes.
set -e
cd "$(dirname "$0")"
[ -f target/res.apk ] && exit 0
mkdir -p target/aar target/classes target/gen
res=() pkgs=()
while read -r gav; do
  IFS=: read -r g a v <<< "$gav"
  d=target/aar/$a
  [ -f target/aar/$a-$v.aar ] || mvn -q dependency:copy -Dartifact=$gav:aar -DoutputDirectory=target/aar < /dev/null
  rm -rf $d; unzip -qo target/aar/$a-$v.aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] || continue
  [ -f $d/res/values/values.xml ] && sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
    -e '/android:lStar/d' $d/res/values/values.xml
  res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done < aars.txt
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -m -J target/gen -F target/res.apk
rm target/gen/com/calsatix/R.java
javac -nowarn -d target/classes $(find target/gen -name R.java)
