drop all objects;
runscript from 'classpath:/schema.sql';
runscript from 'stubs/data.sql';
